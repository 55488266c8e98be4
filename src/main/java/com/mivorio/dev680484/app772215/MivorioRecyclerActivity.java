/*
 * Shows the sections named by R.array.activity_000_classes as a list of their titles and opens the
 * tapped one through IndexStore.openSection, which stores its position and launches it behind the
 * interstitial. The options menu gets one item per section from IndexStore.addMenuItems.
 */
package com.mivorio.dev680484.app772215;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Lists the app's sections; a tap opens one. */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {

    /** Package-relative class names of the sections. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main);
        // Classes and titles pair up by position, so the titles array needs at least as many
        // entries as the classes array, which sets the row count.
        final String[] classes = getActivityClasses();
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return classes.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time rather than captured at bind time, so a
                        // holder rebound to another row opens that row's section.
                        IndexStore.openSection(MivorioRecyclerActivity.this, holder.getAdapterPosition());
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IndexStore.addMenuItems(this, menu);
        // The section items are added first, and the superclass's answer on showing the menu is
        // returned.
        return super.onCreateOptionsMenu(menu);
    }
}

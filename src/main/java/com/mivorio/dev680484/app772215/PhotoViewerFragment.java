/*
 * Builds one photo page from its Bundle arguments: title, caption, caption visibility and an asset
 * path. The photo comes from ImageCache at once when it is cached. Otherwise the cache starts a
 * ThumbnailLoadTask, and the view's tag, set to the path, lets that task fill in the image only if
 * the view still waits for this path. setCaptionVisible updates both the panel and the stored
 * argument, so the choice survives recreation of the page.
 */
package com.mivorio.dev680484.app772215;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Kept only as a field, not in the arguments, so it is lost when the fragment is
        // recreated.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        setCaptionVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        // A long press opens the activity's context menu.
        registerForContextMenu(photo);
        // A page that the pager restores after recreation comes without the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // Tagged before the lookup so that a task started by getDrawable can match the path when
        // it finishes; the tag is cleared below when the cached image is set here.
        photo.setTag(path);
        BitmapDrawable bd = imageCache.getDrawable(path, new ThumbnailLoadTask(photo, path));
        if (bd != null) {
            photo.setImageDrawable(bd);
            photo.setTag(null);
        }
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored first, so a call made before onCreateView, while captionPanel is still null,
        // still takes effect once the view is created.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            if (animate) {
                captionPanel.startAnimation(AnimationUtils.loadAnimation(captionPanel.getContext(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

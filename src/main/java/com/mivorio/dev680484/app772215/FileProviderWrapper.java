/*
 * Adds no members, so all of its behaviour comes from FileProvider.
 */
package com.mivorio.dev680484.app772215;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

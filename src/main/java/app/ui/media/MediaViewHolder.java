/*
 * Row holder for MediaAdapter. Its three view fields are assigned by
 * MediaAdapter.onCreateViewHolder right after construction.
 */
package app.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView playButton;
    public ImageView downloadButton;
    public TextView fileNameView;

    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}

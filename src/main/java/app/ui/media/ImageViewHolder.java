/*
 * Grid cell that holds a single image view. Its click is handled by a MultiClickListener built
 * with this holder, the value 3 and the owning adapter.
 */
package app.ui.media;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;

import app.ui.MultiClickListener;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final ImageView imageView;

    public ImageViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.imageView = (ImageView) view.findViewById(R.id.grid_image);
        view.setOnClickListener(new MultiClickListener(this, 3, contentAdapter));
    }
}

/*
 * Lists asset file names, one row each. The play button toggles one MediaPlayer that the adapter
 * shares across all rows, through PlayClickListener. The download button and the row itself get
 * separate listeners. No constructor assigns items, context or inflater, so they must be set
 * before the RecyclerView first calls this adapter.
 */
package app.ui.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;

import app.listeners.ItemClickListener;

import app.ui.MultiClickListener;

import java.util.List;

public final class MediaAdapter extends RecyclerView.Adapter {
    public List items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * One player for every row, created lazily by PlayClickListener, so only one file plays at a
     * time.
     */
    public MediaPlayer player;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        String fileName = (String) this.items.get(i);
        // Each row shows the prefix "Android " before the asset name; for "a.mp3" it shows
        // "Android a.mp3".
        mediaViewHolder.fileNameView.setText("Android " + fileName);
        // Listeners are rebuilt on every bind, so a recycled holder always points at the file name
        // for its current position and not a stale one.
        mediaViewHolder.itemView.setOnClickListener(new ItemClickListener(this, 6));
        mediaViewHolder.playButton.setOnClickListener(new PlayClickListener(this, mediaViewHolder, fileName));
        mediaViewHolder.downloadButton.setOnClickListener(new MultiClickListener(this, 2, fileName));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder's view fields are filled here, after construction, so they are null only
        // between these two steps.
        View inflate = this.inflater.inflate(R.layout.item_media_layout, viewGroup, false);
        MediaViewHolder mediaViewHolder = new MediaViewHolder(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        mediaViewHolder.playButton = (ImageView) inflate.findViewById(R.id.playButon);
        mediaViewHolder.downloadButton = (ImageView) inflate.findViewById(R.id.download);
        mediaViewHolder.fileNameView = (TextView) inflate.findViewById(R.id.fileName);
        TextView textView = (TextView) inflate.findViewById(R.id.fileSize);
        return mediaViewHolder;
    }
}

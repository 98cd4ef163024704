/*
 * Binds each pattern folder path to a row with a preview image and a delete button. The preview is
 * taken from files inside the folder. The delete button reads its row position from the image tag
 * and reaches the owning DeletePatternFragment through listener. It then opens a confirmation
 * dialog whose buttons are that fragment's DeleteConfirmListener and CancelListener. paths is the
 * same list the fragment refreshes after a deletion.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PatternDeleteAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list.
     */
    public List<String> paths = Collections.emptyList();
    public ItemClickListener listener;

    /**
     * Has no methods; the delete click needs the NoopItemClickListener implementation to find the
     * fragment.
     */
    public interface ItemClickListener {
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PatternDeleteViewHolder patternDeleteViewHolder = (PatternDeleteViewHolder) holder;
        File file = new File(this.paths.get(i));
        // The tag stays correct because the fragment rebinds all rows after each deletion.
        patternDeleteViewHolder.previewImage.setTag(i);
        // listFiles returns null for a missing path or a plain file, so that row shows no image.
        File[] listFiles = file.listFiles();
        // Any file whose path contains "preview" or "icon" is decoded, and the last one found
        // stays on screen. A folder with no such file shows no image.
        patternDeleteViewHolder.previewImage.setImageBitmap(null);
        if (listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                String absolutePath = child.getAbsolutePath();
                if (absolutePath.contains("preview") || absolutePath.contains("icon")) {
                    patternDeleteViewHolder.previewImage.setImageBitmap(BitmapFactory.decodeFile(absolutePath));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is given for layout params, and false keeps RecyclerView in charge of
        // attaching the row.
        return new PatternDeleteViewHolder(this.inflater.inflate(R.layout.pattern_delete_row_layout, viewGroup, false));
    }

    public PatternDeleteAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.paths = list;
    }

    public class PatternDeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView previewImage;
        public ImageView deleteButton;

        public PatternDeleteViewHolder(View inflate) {
            super(inflate);
            previewImage = inflate.findViewById(R.id.pattern_delete_image_view);
            deleteButton = inflate.findViewById(R.id.pattern_delete_row_button);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row position is stored as the preview image's tag
            int position = (Integer) previewImage.getTag();
            // The cast requires the listener to be DeletePatternFragment.NoopItemClickListener.
            DeletePatternFragment fragment = ((DeletePatternFragment.NoopItemClickListener) PatternDeleteAdapter.this.listener).getFragment();
            // The fragment's adapter is this adapter, so this reads the path shown in the clicked
            // row.
            String path = fragment.adapter.paths.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
            String message = fragment.getString(R.string.save_image_lib_save_image_message);
            builder.setMessage(message);
            // Back or an outside tap closes the dialog without deleting.
            builder.setCancelable(true);
            // Created on the fragment so the handler can update the fragment's list. Path and
            // position are fixed now, when the dialog opens.
            DeletePatternFragment.DeleteConfirmListener confirmListener = fragment.new DeleteConfirmListener(path, position);
            builder.setPositiveButton("Yes", confirmListener);
            DeletePatternFragment.CancelListener cancelListener = fragment.new CancelListener();
            builder.setNegativeButton("cancel", cancelListener);
            builder.create().show();
        }
    }
}

package app.pattern;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.List;

public class PatternAdapter extends RecyclerView.Adapter {

    public OnPatternSelectedListener clickCallback;
    public LayoutInflater inflater;
    public List<PatternInfo> patterns = Collections.emptyList();


    public PatternAdapter(Context context, List<PatternInfo> data) {
        inflater = LayoutInflater.from(context);

        this.patterns = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pattern_online_row_layout, parent, false);
        PatternViewHolder holder = new PatternViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatternViewHolder viewHolder = (PatternViewHolder) holder;
        // The position is stored as a tag on the thumbnail, where the click handler reads it.
        viewHolder.thumbnail.setTag(position);
        RequestCreator requestCreator = Picasso.get().load(Uri.parse(patterns.get(position).url));
        requestCreator.placeholder(R.drawable.pattern_place_holder);
        requestCreator.into(viewHolder.thumbnail, null);
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }


    public interface OnPatternSelectedListener {
    }


    public class PatternViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnail;

        public PatternViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.pattern_online_image_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) thumbnail.getTag();
            // The click callback must be a PatternClickHandler; any other listener type causes a
            // ClassCastException.
            PatternOnlineFragment fragment = ((PatternOnlineFragment.PatternClickHandler) clickCallback).fragment;
            PatternInfo info = fragment.patternAdapter.patterns.get(position);
            PatternDetailFragment detailFragment = new PatternDetailFragment();
            PatternCallbacks.Callback listener = fragment.detailListener;
            detailFragment.name = info.title;
            String[] imagePaths = detailFragment.urlList = info.imagePaths;
            // The detail adapter exists only once the fragment's view has been created, so for a
            // new fragment the paths are taken up later from the urlList field.
            PatternDetailAdapter imageAdapter = detailFragment.gridAdapter;
            if (imageAdapter != null) {
                imageAdapter.urls = imagePaths;
                imageAdapter.notifyDataSetChanged();
            }
            // The pack's zip sits at its thumbnail's address with the extension .zip.
            detailFragment.imageUrl = info.url;
            detailFragment.zipUrl = info.url.substring(0, info.url.lastIndexOf('.')) + ".zip";
            detailFragment.selectionCallback = listener;
            detailFragment.canDownload = true;
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The detail fragment is added over the container and goes on the back stack under its
            // own tag, so Back returns to the list.
            transaction.add(R.id.pattern_fragment_container, detailFragment, "PatternDetailFragment");
            transaction.addToBackStack("PatternDetailFragment");
            transaction.commit();
        }
    }
}

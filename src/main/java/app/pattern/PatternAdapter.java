package app.pattern;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import b.k.b.r;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import d.g.a.t;
import d.g.a.x;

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
        // The position is stored as a tag on the thumbnail, but the click handler reads the tag
        // from the row view, which never gets one here.
        viewHolder.thumbnail.setTag(position);
        x requestCreator = t.d().e(Uri.parse(patterns.get(position).url));
        requestCreator.e(R.drawable.pattern_place_holder);
        requestCreator.d(viewHolder.thumbnail, null);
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
            int position = (int) v.getTag();
            // The click callback must be a PatternClickHandler; any other listener type causes a
            // ClassCastException.
            PatternOnlineFragment fragment = ((PatternOnlineFragment.PatternClickHandler) clickCallback).fragment;
            PatternInfo info = fragment.patternAdapter.patterns.get(position);
            PatternDetailFragment detailFragment = new PatternDetailFragment();
            PatternOnlineFragment.PatternSelectionListener listener = fragment.detailListener;
            detailFragment.title = info.title;
            String[] imagePaths = detailFragment.imagePaths = info.imagePaths;
            detailFragment.description = info.description;
            // The detail adapter exists only once the fragment's view has been created, so for a
            // new fragment the paths are taken up later from the imagePaths field.
            PatternImageAdapter imageAdapter = detailFragment.imageAdapter;
            if (imageAdapter != null) {
                imageAdapter.imagePaths = imagePaths;
                imageAdapter.b.a();
            }
            detailFragment.url = info.url;
            detailFragment.selectionListener = listener;
            detailFragment.fromOnlineList = true;
            r fragmentManager = fragment.r;
            b.k.b.a_2 transaction = new b.k.b.a_2(fragmentManager);
            // The detail fragment replaces the container and goes on the back stack under its own
            // tag, so Back returns to the list.
            transaction.h(R.id.pattern_fragment_container, detailFragment, "PatternDetailFragment", 1);
            transaction.c("PatternDetailFragment");
            transaction.d();
        }
    }
}

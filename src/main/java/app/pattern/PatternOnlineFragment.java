/*
 * Fetches the pack list when its view is created and fills an adapter that starts empty once the
 * JSON is parsed. detailListener forwards downloads and deletions to selectionListener, which may
 * be left null, and then those reports are dropped.
 */
package app.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.HttpHelper;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pattern packs of the pattern server; a pack opens PatternDetailFragment in
 * pattern_fragment_container, and the packs it downloads (or DeletePatternFragment deletes) are
 * passed on to selectionListener.
 */
public class PatternOnlineFragment extends Fragment {
    public PatternSelectionListener selectionListener;
    public PatternAdapter patternAdapter;
    /**
     * Built with the fragment, so it exists before any detail screen opens; it reads
     * selectionListener only when a report arrives, so the listener may be set later.
     */
    public PatternCallbacks.Callback detailListener = new DetailCallback();
    public RecyclerView recyclerView;

    public interface PatternSelectionListener {
        void onPathAdded(String path);

        void onPathRemoved(String path);
    }

    /**
     * Records the name of the pack folder holding path, once.
     */
    public static void addPath(ArrayList<String> list, String path) {
        // Keys on the parent folder's name, so .../pattern/flowers/icon.png records "flowers"; a
        // path with no parent makes getParentFile return null and throws NullPointerException.
        String name = new File(path).getParentFile().getName();
        // Keeps each pack name once, even when the same pack is recorded again.
        if (!list.contains(name)) {
            list.add(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_pattern_online, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_pattern_online);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        patternAdapter = new PatternAdapter(view.getContext(), new ArrayList<PatternInfo>());
        patternAdapter.clickCallback = new PatternClickHandler();
        recyclerView.setAdapter(patternAdapter);
        // ListHandler adds the packs to patternAdapter when the response comes; until then the
        // list shows nothing.
        HttpHelper.client.get(getString(R.string.pattern_list_url), new ListHandler());
        return view;
    }

    public class PatternClickHandler implements PatternAdapter.OnPatternSelectedListener {
        /**
         * Holds the enclosing fragment so the adapter's click callback can reach it.
         */
        public PatternOnlineFragment fragment = PatternOnlineFragment.this;
    }

    public class DetailCallback implements PatternCallbacks.Callback {
        @Override
        public void onDownloaded(String iconPath) {
            // A report that comes before a listener is set is dropped, not queued.
            if (selectionListener != null) {
                selectionListener.onPathAdded(iconPath);
            }
        }

        @Override
        public void onDeleted(String path) {
            if (selectionListener != null) {
                selectionListener.onPathRemoved(path);
            }
        }
    }

    /**
     * Reads the pack list: a JSON array of {title, description, url (thumbnail), images}.
     */
    public class ListHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            // One try spans the whole loop, so a malformed pack stops parsing there and keeps the
            // packs already added; if the third of five lacks "images", two packs are shown.
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject pack = response.getJSONObject(i);
                    JSONArray images = pack.getJSONArray("images");
                    String[] imagePaths = new String[images.length()];
                    for (int k = 0; k < imagePaths.length; k++) {
                        // The image paths keep the order the server lists them in.
                        imagePaths[k] = images.getString(k);
                    }
                    patternAdapter.patterns.add(new PatternInfo(pack.getString("url"), pack.getString("title"),
                            pack.getString("description"), imagePaths));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after a parse error too, so the packs read so far are displayed.
            patternAdapter.notifyDataSetChanged();
        }
    }
}

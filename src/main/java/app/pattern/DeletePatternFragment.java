/*
 * Shows downloaded pattern folders in a vertical list and deletes a chosen folder from disk after
 * the user confirms. The list is built from the shared static PatternHelper.selectedPaths: each
 * folder name is joined to the directory returned by PatternDetailFragment.getPatternDir. A row's
 * delete button in PatternDeleteAdapter opens a dialog. Its "Yes" handler, DeleteConfirmListener,
 * removes the folder, drops the name at the same index from selectedPaths, rebuilds paths and
 * tells deleteCallback. selectedPaths is saved to and restored from the instance state bundle
 * under "sdList".
 */
package app.pattern;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.io.File;
import java.util.ArrayList;

public class DeletePatternFragment extends Fragment {
    public Context context;
    public PatternDeleteAdapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Full folder paths shown by the adapter. The adapter is handed this same list object, so
     * refreshPaths changes what it shows. Index i here matches index i of
     * PatternHelper.selectedPaths.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Receives the deleted folder path. DeleteConfirmListener calls it directly, so it must be
     * assigned before any deletion is confirmed.
     */
    public PatternCallbacks.Callback deleteCallback;

    public DeletePatternFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // A recreated fragment gets back the names it showed before, replacing whatever
            // PatternHelper held.
            PatternHelper.selectedPaths = bundle.getStringArrayList("sdList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pattern_delete, viewGroup, false);
        this.context = inflate.getContext();
        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.my_recycler_view);
        this.recyclerView = recyclerView2;
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(this.layoutManager);
        // paths must be filled before the adapter is built, because the adapter keeps this list.
        refreshPaths();
        PatternDeleteAdapter patternDeleteAdapter = new PatternDeleteAdapter(this.context, this.paths);
        this.adapter = patternDeleteAdapter;
        // The delete click casts this listener to NoopItemClickListener to reach the fragment, so
        // it must be this type.
        this.adapter.listener = new NoopItemClickListener();
        this.recyclerView.setAdapter(this.adapter);
        inflate.findViewById(R.id.button_pattern_online_back).setOnClickListener(new BackClickListener());
        return inflate;
    }

    /**
     * Children are deleted first because File.delete removes only empty directories. The result
     * reports only whether the top file itself was removed; results for the children are ignored.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Only the shared name list is saved. paths is rebuilt from it by refreshPaths.
        bundle.putStringArrayList("sdList", PatternHelper.selectedPaths);
    }

    /**
     * Empties paths and refills it from selectedPaths; a null or empty name list leaves it empty.
     * Example: getPatternDir returns a File for .../files/pattern, and name "a" becomes
     * .../files/pattern/a.
     */
    public void refreshPaths() {
        this.paths.clear();
        if (PatternHelper.selectedPaths != null && PatternHelper.selectedPaths.size() > 0) {
            for (int i = 0; i < PatternHelper.selectedPaths.size(); i++) {
                this.paths.add(PatternDetailFragment.getPatternDir(getActivity(), "") + "/" + PatternHelper.selectedPaths.get(i));
            }
        }
    }

    public class NoopItemClickListener implements PatternDeleteAdapter.ItemClickListener {
        // Lets the adapter reach this fragment when a row's delete button is clicked
        public DeletePatternFragment getFragment() {
            return DeletePatternFragment.this;
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            DeletePatternFragment.this.getActivity().onBackPressed();
        }
    }

    /**
     * Keeps the path and row position captured when the dialog opened. The position indexes both
     * paths and selectedPaths.
     */
    public class DeleteConfirmListener implements DialogInterface.OnClickListener {
        public final String path;
        public final int position;

        public DeleteConfirmListener(String path, int position) {
            this.path = path;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            File file = new File(this.path);
            // If the folder is missing or its top-level delete fails, the list and callback are
            // left untouched.
            if (file.exists() && DeletePatternFragment.deleteRecursively(file)) {
                // position is an int, so this removes by index, not by value.
                PatternHelper.selectedPaths.remove(this.position);
                DeletePatternFragment.this.refreshPaths();
                // This is the same list object refreshPaths just changed in place.
                DeletePatternFragment.this.adapter.paths = DeletePatternFragment.this.paths;
                // Rebinding every row also renews each row's position tag, which the next delete
                // click reads.
                DeletePatternFragment.this.adapter.notifyDataSetChanged();
                DeletePatternFragment.this.deleteCallback.onDeleted(this.path);
            }
        }
    }

    /**
     * The dialog closes on its own when the cancel button is pressed, so nothing more is needed
     * here.
     */
    public class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }
}

/*
 * An adapter with no items whose methods do nothing; subclasses such as IconAdapter override reset
 * to clear their selection state.
 */
package app.pattern;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StubAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {

    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    public void reset() {

    }
}

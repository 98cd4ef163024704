/*
 * Hosts a crop screen. onStart builds a CropView over the bitmap field, which must be set
 * beforehand, centres it in the layout and sends all eleven mode buttons plus ok, apply and cancel
 * to one click handler. A mode button sets the view's mode and highlights that button. Ok or apply
 * reads the crop rectangle, applies it to the collage's selected cell, removes this fragment and
 * returns the activity to mode 0. Cancel hands off to the listener's onCropCancel. Both actions
 * are ignored until onStart sets the ready flag.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;

import app.collage.sticker.ItemState;

public class CropFragment extends Fragment
{
    /**
     * One listener instance is shared by every button and forwards each click to myClickHandler.
     */
    public View.OnClickListener clickListener = new ClickHandler();

    /**
     * Apply and cancel cast this to CollageActivity.CropHandler, so any other CropListener
     * implementation would throw ClassCastException there.
     */
    public CropListener listener;
    public CropView cropView;
    /**
     * Passed into the CropView constructor in onStart, so it must be assigned before the fragment
     * starts. Apply clears it through the activity's cropFragment reference.
     */
    public Bitmap bitmap;

    /**
     * Becomes true in onStart and is never reset here. It gates the ok, apply and cancel branches.
     */
    public boolean ready = false;

    /**
     * Captured in onAttach and used as the CropView's context in onStart.
     */
    public Context context;

    /**
     * Index i holds the button for mode i, which lets highlightButton take the mode number
     * directly.
     */
    public Button [] buttons;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = getActivity();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle)
    {
        // keep this fragment instance across configuration changes
        setRetainInstance(true);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedBundle)
    {
        super.onActivityCreated(savedBundle);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ready = true;

        // The view gets the full display width and height in pixels, plus the bitmap field as it
        // stands at start time.
        cropView = new CropView(context, null, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, bitmap, 1);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.crop_view_container);
        layout.addView(cropView, layoutParams);

        // Eleven slots match ids button1 through button11. Mode numbers passed to highlightButton
        // must stay within 0..10.
        buttons = new Button[11];
        buttons[0] = (Button) getView().findViewById(R.id.button1);
        buttons[1] = (Button) getView().findViewById(R.id.button2);
        buttons[2] = (Button) getView().findViewById(R.id.button3);
        buttons[3] = (Button) getView().findViewById(R.id.button4);
        buttons[4] = (Button) getView().findViewById(R.id.button5);
        buttons[5] = (Button) getView().findViewById(R.id.button6);
        buttons[6] = (Button) getView().findViewById(R.id.button7);
        buttons[7] = (Button) getView().findViewById(R.id.button8);
        buttons[8] = (Button) getView().findViewById(R.id.button9);
        buttons[9] = (Button) getView().findViewById(R.id.button10);
        buttons[10] = (Button) getView().findViewById(R.id.button11);

        for (Button button : buttons)
        {
            button.setOnClickListener(clickListener);
        }

        // Ok and apply share the same listener and reach the same branch in myClickHandler.
        Button button = (Button) getView().findViewById(R.id.button_ok);
        View.OnClickListener clickListener2 = clickListener;
        button.setOnClickListener(clickListener2);
        View view = getView().findViewById(R.id.button_apply_action);
        view.setOnClickListener(clickListener2);

        view = getView().findViewById(R.id.button_cancel_action);
        view.setOnClickListener(clickListener2);

        // The highlight and the view's mode start in step at mode 0.
        highlightButton(0);
        cropView.setMode(0);
    }

    /**
     * Button k maps to mode k-1. Most mode branches only set cv and mode and fall through to the
     * shared setMode and highlight at the end. Button2 does both inline and returns. Action
     * buttons return from their own branch, and unknown ids return without doing anything.
     */
    public void myClickHandler(View view)
    {
        int mode;

        CropView cv = null;
        if (view.getId() == R.id.button1)
        {
            cv = cropView;
            mode = 0;
        }
        else if (view.getId() == R.id.button2)
        {
            mode = 1;
            cropView.setMode(mode);
            highlightButton(mode);
            return;
        }
        else if (view.getId() == R.id.button3)
        {
            cv = cropView;
            mode = 2;
        }
        else if (view.getId() == R.id.button4)
        {
            cv = cropView;
            mode = 3;
        }
        else if (view.getId() == R.id.button5)
        {
            cv = cropView;
            mode = 4;
        }
        else if (view.getId() == R.id.button6)
        {
            cv = cropView;
            mode = 5;
        }
        else if (view.getId() == R.id.button7)
        {
            cv = cropView;
            mode = 6;
        }
        else if (view.getId() == R.id.button8)
        {
            cv = cropView;
            mode = 7;
        }
        else if (view.getId() == R.id.button9)
        {
            cv = cropView;
            mode = 8;
        }
        else if (view.getId() == R.id.button10)
        {
            cv = cropView;
            mode = 9;
        }
        else if (view.getId() == R.id.button11)
        {
            cv = cropView;
            mode = 10;
        }
        else if ((view.getId() == R.id.button_ok) || (view.getId() == R.id.button_apply_action))
        {
            if (ready)
            {
                CropListener handler = listener;
                // The crop rectangle is read before anything is applied, so both applyCrop calls
                // below get the same bounds.
                int left = cropView.getLeftPos();
                int top = cropView.getTopPos();
                int right = cropView.getRightPos();
                int bottom = cropView.getBottomPos();
                CollageActivity.CropHandler cropHandler = (CollageActivity.CropHandler) handler;
                CollageActivity.CollageView collageView = cropHandler.activity.collageView;
                int selected = collageView.selectedIndex;
                // A negative selectedIndex means there is no target cell. The crop is skipped, but
                // the fragment is still removed below.
                if (selected >= 0)
                {
                    Bitmap source = collageView.activity.bitmaps[selected];
                    // the selected bitmap differs from the one the first layout holds
                    boolean changed = source != collageView.layouts.get(0).cells[collageView.selectedIndex].bitmap;
                    boolean replaced = false;
                    // When the source differs, applyCrop runs twice. The first pass uses false,
                    // false. The second pass runs on the cell bitmap that the first pass left
                    // behind, with replaced true. When the source is unchanged, only the second
                    // call runs, with replaced false.
                    if (changed)
                    {
                        collageView.applyCrop(left, top, right, bottom, source, false, false);
                        source = collageView.layouts.get(0).cells[collageView.selectedIndex].bitmap;
                        replaced = true;
                    }
                    collageView.applyCrop(left, top, right, bottom, source, replaced, true);
                    // Only an item whose bitmap was changed gets a new id from the shared counter; a
                    // null array or slot is skipped.
                    if (changed)
                    {
                        ItemState[] states = collageView.activity.itemStates;
                        if (states != null)
                        {
                            int index = collageView.selectedIndex;
                            if (states[index] != null)
                            {
                                states[index].id = ItemState.idCounter.getAndIncrement();
                            }
                        }
                    }
                    // Redraws the collage so the cropped cell appears.
                    collageView.invalidate();
                }
                // The activity's reference is used for both clearing the bitmap and the removal.
                // commit() schedules the transaction rather than running it at once.
                CollageActivity activity = cropHandler.activity;
                activity.cropFragment.bitmap = null;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(cropHandler.activity.cropFragment);
                transaction.commit();
                // Runs after the removal has been scheduled and switches the activity back to mode
                // 0.
                cropHandler.activity.updateMode(0);
            }
            return;
        }
        else if (view.getId() == R.id.button_cancel_action)
        {
            // Cancel leaves all teardown to the listener. This fragment does not remove itself
            // here.
            if (ready)
            {
                ((CollageActivity.CropHandler) listener).onCropCancel();
            }
            return;
        }
        else
        {
            return;
        }

        // Every branch that reaches this line has set cv to cropView.
        cv.setMode(mode);
        highlightButton(mode);
    }

	public class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            myClickHandler(v);
		}		

	}

    /**
     * All eleven buttons are reset to the plain border with black text, then button n gets the
     * selected border and white text. buttons must already be filled by onStart, and an n outside
     * 0..10 throws ArrayIndexOutOfBoundsException.
     */
    public void highlightButton(int n)
    {
        for (int i = 0; i < buttons.length; i++)
        {
			buttons[i].setBackgroundResource(R.drawable.crop_border);
			buttons[i].setTextColor(0xff000000);
        }

        buttons[n].setBackgroundResource(R.drawable.crop_border_selected);
        buttons[n].setTextColor(0xffffffff);
    }

	/**
	 * Declares no methods. Callers here cast it to CollageActivity.CropHandler to reach its
	 * behaviour.
	 */
	public interface CropListener {
	}
}

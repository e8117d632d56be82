/*
 * Shows one onboarding page, chosen by the "page" argument, as an image with a caption. Page 2
 * also reveals the next button, which opens MainActivity and closes the host activity.
 */
package app.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.doMain.home.MainActivity_;

import app.lifecycle.LifecycleFragment;

public class GuideFragment extends LifecycleFragment {

    public ImageView imageView;

    public TextView contentView;

    public TextView nextButton;

    /**
     * Only tv_next is handled; clicks from any other id do nothing.
     */
    public void onNextClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                MainActivity_.intent(this).start();
                // The host activity is finished so going back does not return to the guide, and it
                // is checked first because a detached fragment has no activity.
                if(getActivity() != null)
                    getActivity().finish();
                break;
        }

    }

    public int pageIndex;

    public void start() {
        bindPage();
    }

    public void bindPage() {

        if (getArguments() != null) {
            // If there are no arguments, pageIndex stays at its default of 0, and a missing key
            // also gives 0.
            pageIndex = getArguments().getInt("page", 0);
        }

        switch (pageIndex) {
            case 0:
                imageView.setImageResource(R.mipmap.guide1);
                contentView.setText("成为你自己  不是别人");
                break;
            case 1:
                imageView.setImageResource(R.mipmap.guide2);
                contentView.setText("刀光剑影 提炼精气神");
                break;
            case 2:
                imageView.setImageResource(R.mipmap.guide3);
                contentView.setText("进入人设，体验不一样的人生");
                // Only the last page shows the next button, so the user must page through to index
                // 2.
                nextButton.setVisibility(View.VISIBLE);
                break;
            // Any other index leaves the views as the layout defines them.
            default:
                break;
        }
    }


}

/*
 * Builds the screen in code: three guide fragments, each told its index through the page argument,
 * sit in a ViewPager that becomes the whole content view.
 */
package app.ui.guide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.base.BaseActivity;

import app.dialog.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the three guide pages in a pager; the last page's button opens the home screen.
 */
public class GuideActivity extends BaseActivity {
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Fragment> pages = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            pages.add(GeneratedGuideFragment.builder().arg("page", page).build());
        }
        pager = new ViewPager(this);
        // The pager needs a view id so the FragmentManager can attach the page fragments to it.
        pager.setId(View.generateViewId());
        // One title slot per page, all left null.
        pager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), pages, new String[pages.size()]));
        setContentView(pager);
    }
}

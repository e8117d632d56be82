/*
 * Subclass of GuideFragment that finds its views and drives its startup from the fragment
 * lifecycle. During onCreate it makes its own notifier active, registers itself with it, and then
 * restores the previous one. onCreateView inflates fragment_guide when the superclass returns no
 * view. onViewCreated fires the notifier, and onViewChanged then looks up the image, text and
 * next-button views, attaches the click handler and calls start. onDestroyView clears those
 * references again.
 */
package app.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedGuideFragment extends GuideFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view of this fragment; lookups return null while it is null.
     */
    public View rootView;
    /**
     * Registered with in onCreate and fired in onViewCreated to run onViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectableFields = new HashMap<Class<?>, Object>();

    public static GuideFragmentBuilder builder() {
        return new GuideFragmentBuilder();
    }

    @CallSuper
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @CallSuper
    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = (ImageView) hasViews.internalFindViewById(R.id.iv_bg);
        contentView = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        nextButton = (TextView) hasViews.internalFindViewById(R.id.tv_next);
        // The click handler is attached only when the layout contains tv_next.
        if (nextButton != null) {
            // The clicked view is passed on, because onNextClick chooses its action by the view
            // id.
            nextButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view_) {GeneratedGuideFragment.this.onNextClick(view_);}});
        }
        // Runs after the fields are assigned, because bindPage writes to imageView and
        // contentView.
        start();
    }

    public final void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Calls through to the implementation in {@code GuideFragment} but handles dependency injection boilerplate items.
     * @see GuideFragment#onCreate(Bundle)
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once registration is done.
        OnViewChangedNotifier activeInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(activeInjector);
    }

    /**
     * Calls through to the implementation in {@code GuideFragment} but performs automatic layout inflaton.
     * @see GuideFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        }

        return rootView;
    }

    /**
     * Releases the view references once the view is destroyed.
     */
    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping these references means the destroyed view hierarchy is not retained by the
        // fragment.
        rootView = null;
        imageView = null;
        contentView = null;
        nextButton = null;
    }

    /**
     * Calls through to the implementation in {@code GuideFragment} and then notifies the view change listeners, which injects the views.
     * @see GuideFragment#onViewCreated(View, Bundle)
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fires after super, so the views exist when onViewChanged looks them up.
        injector.notifyViewChanged(this);
    }

    public static class GuideFragmentBuilder extends FragmentBuilder<GuideFragmentBuilder, GuideFragment> {
        @Override
        public GuideFragment build() {
            // Returns this subclass so the view lookup and click wiring take place, with the
            // arguments collected by the builder.
            GeneratedGuideFragment fragment_ = new GeneratedGuideFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}

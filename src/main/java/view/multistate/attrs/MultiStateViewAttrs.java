/*
 * Holds an attribute id array and five indices into it, all set once in the static block.
 */
package view.multistate.attrs;

/**
 * Styleable attribute ids of MultiStateView and their indices.
 */
public final class MultiStateViewAttrs {

  public static final int[] MultiStateView;

  public static final int MultiStateView_msv_animateViewChanges;

  public static final int MultiStateView_msv_emptyView;

  public static final int MultiStateView_msv_errorView;

  public static final int MultiStateView_msv_loadingView;

  public static final int MultiStateView_msv_viewState;

  static {
    // Each index picks one slot of the array: msv_errorView is 2, so MultiStateView[2] gives
    // 2130969672.
    MultiStateView_msv_animateViewChanges = 0;
    MultiStateView_msv_emptyView = 1;
    MultiStateView_msv_errorView = 2;
    MultiStateView_msv_loadingView = 3;
    MultiStateView_msv_viewState = 4;
    MultiStateView = new int[]{ 2130969669, 2130969671, 2130969672, 2130969673, 2130969681 };
  }
}

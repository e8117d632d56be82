/*
 * Builds four lookup tables, each indexed by a MultiStateView.ViewState ordinal, that turn a state
 * into a small case number. Slots left unset keep Java's default value of 0. Each table has its
 * own numbering, so a number taken from one table means nothing in another.
 */
package view.multistate.switchmap;

import com.kennyc.view.MultiStateView;

/**
 * Lookup tables from MultiStateView.ViewState ordinals to switch case numbers.
 */
public final class MultiStateViewSwitchMap {

  /**
   * The size comes from values().length, so every ordinal fits; a state added to the enum gets 0
   * in all four tables.
   */
  public static final int[] $SwitchMap$com$kennyc$view$MultiStateView$ViewState = new int[MultiStateView.ViewState.values().length];

  public static final int[] $SwitchMap$com$kennyc$view$MultiStateView$ViewState$;

  public static final int[] $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$;

  public static final int[] $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$;

  static {
    MultiStateView.ViewState loading = MultiStateView.ViewState.LOADING;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState[loading.ordinal()] = 1;
    MultiStateView.ViewState content = MultiStateView.ViewState.CONTENT;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState[content.ordinal()] = 2;
    MultiStateView.ViewState empty = MultiStateView.ViewState.EMPTY;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState[empty.ordinal()] = 3;
    MultiStateView.ViewState error = MultiStateView.ViewState.ERROR;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState[error.ordinal()] = 4;
    // The second table numbers the states differently: EMPTY is 2 here but 3 in the first table.
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$ = new int[MultiStateView.ViewState.values().length];
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$[loading.ordinal()] = 1;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$[empty.ordinal()] = 2;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$[error.ordinal()] = 3;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$[content.ordinal()] = 4;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$ = new int[MultiStateView.ViewState.values().length];
    // Only CONTENT is set, to 1; LOADING, EMPTY and ERROR stay at 0.
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$[content.ordinal()] = 1;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$ = new int[MultiStateView.ViewState.values().length];
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$[loading.ordinal()] = 1;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$[empty.ordinal()] = 2;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$[error.ordinal()] = 3;
    $SwitchMap$com$kennyc$view$MultiStateView$ViewState$$$[content.ordinal()] = 4;
  }
}

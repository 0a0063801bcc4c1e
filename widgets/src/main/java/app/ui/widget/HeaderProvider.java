package app.ui.widget;

/**
 * Header text of the item at an adapter position; items with the same text form one section. The
 * decoration also asks for the position after the first one on screen, and for the one before
 * each position it checks, which may be -1 (RecyclerView.NO_POSITION) or -2 while an item is
 * being removed.
 */
public interface HeaderProvider{String getHeaderText(int position);}

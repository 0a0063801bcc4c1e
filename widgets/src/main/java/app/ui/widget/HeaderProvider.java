package app.ui.widget;

public interface HeaderProvider{String getHeaderText();}

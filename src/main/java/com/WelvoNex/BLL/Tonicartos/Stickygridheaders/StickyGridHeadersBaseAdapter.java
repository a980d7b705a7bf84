/*
 * Declares, for a grid with sticky section headers, how many headers there are, the item count
 * under each, and each header's view.
 */
package com.WelvoNex.BLL.Tonicartos.Stickygridheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter used by the StickyGridHeadersGridView.
 */
public interface StickyGridHeadersBaseAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter {

    public int getNumHeaders();

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public int getCountForHeader(int header);
}

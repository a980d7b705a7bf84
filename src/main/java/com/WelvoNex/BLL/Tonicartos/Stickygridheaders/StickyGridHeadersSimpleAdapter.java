/*
 * Lets a sticky-header grid group items by a header id per position and build that header's view.
 */
package com.WelvoNex.BLL.Tonicartos.Stickygridheaders;

import android.view.View;
import android.view.ViewGroup;

public interface StickyGridHeadersSimpleAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {
    public long getHeaderId(int position);

    public View getHeaderView(int position, View convertView, ViewGroup parent);
}

/*
 * Callback for a tap on a channel, giving the channel and its list position.
 */
package vn.galnodex.stv.listener;

import vn.galnodex.stv.model.ItemChannel;

public interface OnChannelClickListener {
    void onClick(ItemChannel itemChannel, int position);
}

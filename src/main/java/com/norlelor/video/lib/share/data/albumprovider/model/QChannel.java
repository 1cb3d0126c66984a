package com.norlelor.video.lib.share.data.albumprovider.model;

import com.norlelor.tvapi.tv2.model.Channel;

/** A channel as the album provider keeps it: the server's channel and its id. */
public class QChannel {
    public String id;
    private Channel mChannel;

    public static QChannel loadData(Channel channel) {
        QChannel q = new QChannel();
        if (channel != null) {
            q.id = channel.id;
            q.mChannel = channel;
        }
        return q;
    }

    public Channel getChannel() {
        return mChannel;
    }
}

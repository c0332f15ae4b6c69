package com.renvolia.framework.player;

/**
 * One entry of the on-demand play list handed to StreamingApplication.initOnDemand. The high
 * quality URL is played first and the low quality one is the fallback.
 */
public class OnDemandItem {

    public String id;
    public String title;
    public String description;
    public String hqUrl;
    public String lqUrl;
    public String mimeType;
    public String imageUrl;
}

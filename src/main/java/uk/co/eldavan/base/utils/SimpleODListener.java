package uk.co.eldavan.base.utils;

import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingApplication;

/**
 * An on-demand service listener with empty bodies, so a listener only overrides the callbacks it
 * cares about. Subclasses still supply getContext.
 */
public abstract class SimpleODListener implements OnDemandService.OnDemandServiceListener {

    @Override
    public void setState(StreamingApplication.PlayerState state) {
    }

    @Override
    public void setError(String message) {
    }

    @Override
    public void setProgressPercent(int percent) {
    }

    @Override
    public void setBufferPercent(int percent) {
    }
}

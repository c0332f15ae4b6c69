/*
 * View model for the sleep timer activity: init only binds data, and clear-down adds nothing to
 * the base teardown.
 */
package uk.co.eldavan.base.viewmodel.activity.sleeptimer;

import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;

public class RPSleepTimerActivityVM extends RPActivityVM<RPSleepTimerActivityVM.ViewInterface> {
    public void init() {
        bindData();
    }

    @Override
    public void doClearDown(){
        super.doClearDown();
    }
    public interface ViewInterface extends RPActivityVM.ViewInterface<RPSleepTimerActivityVM> {

    }
}

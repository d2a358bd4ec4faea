// Stand-in for Curtain (com.qw.curtain.lib), written for this project: curtains shown one after another, in the order
// added. Each time one is shown, CallBack.onProcess(id, flow) runs; onFinish runs when the flow ends.
package com.qw.curtain.lib;

import android.view.View;

import com.qw.curtain.lib.flow.CurtainFlowInterface;


import java.util.ArrayList;
import java.util.List;

public class CurtainFlow implements CurtainFlowInterface {
    private final List<Integer> ids;
    private final List<Curtain> curtains;
    private CallBack callBack;
    private int index = -1;
    private Curtain current;
    private boolean finished;

    private CurtainFlow(List<Integer> ids, List<Curtain> curtains) {
        this.ids = ids;
        this.curtains = curtains;
    }

    public void start(CallBack callBack) {
        this.callBack = callBack;
        showNext();
    }

    private void showNext() {
        index++;
        if (index >= curtains.size()) {
            end();
            return;
        }
        current = curtains.get(index);
        final int id = ids.get(index);
        current.setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide curtain) {
                if (callBack != null) callBack.onProcess(id, CurtainFlow.this);
            }

            @Override
            public void onDismiss(IGuide curtain) {
            }
        });
        current.show();
    }

    private void end() {
        if (finished) return;
        finished = true;
        current = null;
        if (callBack != null) callBack.onFinish();
    }

    @Override
    public void push() {
        if (finished) return;
        if (current != null) current.dismissGuide();
        showNext();
    }

    @Override
    public void finish() {
        if (current != null) current.dismissGuide();
        end();
    }

    @Override
    public View findViewInCurrentCurtain(int id) {
        return current == null ? null : current.findViewByIdInTopView(id);
    }

    public interface CallBack {
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    public static class Builder {
        private final List<Integer> ids = new ArrayList<>();
        private final List<Curtain> curtains = new ArrayList<>();

        public Builder with(int id, Curtain curtain) {
            ids.add(id);
            curtains.add(curtain);
            return this;
        }

        public CurtainFlow create() {
            return new CurtainFlow(ids, curtains);
        }
    }
}

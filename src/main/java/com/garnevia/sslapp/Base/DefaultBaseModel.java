/*
 * Plain holder for CoreBaseModel's two slots, a network bean and an untyped parameter object; both
 * start null, and subclasses such as WaitForMsgModel override setParams to act on each new value.
 */
package com.garnevia.sslapp.Base;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

/**
 * Holds the parameters and network bean that a screen's model is given.
 */
public class DefaultBaseModel implements CoreBaseModel {
    private CoreBaseNetBean netBean;
    private Object params;

    @Override
    public CoreBaseNetBean getNetBean() {
        return netBean;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {
        this.netBean = netBean;
    }

    @Override
    public Object getParams() {
        return params;
    }

    @Override
    public void setParams(Object params) {
        this.params = params;
    }
}

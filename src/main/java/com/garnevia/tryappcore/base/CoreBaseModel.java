package com.garnevia.tryappcore.base;

/**
 * The business model behind a screen: it holds the parameters passed to it and its network bean.
 */
public interface CoreBaseModel {
    CoreBaseNetBean getNetBean();

    void setNetBean(CoreBaseNetBean netBean);

    Object getParams();

    void setParams(Object params);
}

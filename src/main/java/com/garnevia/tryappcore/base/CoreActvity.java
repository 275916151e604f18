package com.garnevia.tryappcore.base;

/**
 * An activity that AppManager keeps on its stack: it can take parameters, hand out its model and
 * close itself.
 */
public interface CoreActvity {
    void setParams(Object object);

    Object getParams_2();

    void setModel(CoreBaseModel model);

    CoreBaseModel getModel();

    void CoreFinish();
}

/*
 * Carries two independent boolean flags, both false on a new instance; the getters use the
 * is-prefix form that JavaBeans introspection recognises for boolean properties.
 */
package com.prilalio.mailianbao.operate.bean;

public class OperateTypeBean {

    public boolean haveDevice;
    public boolean haveCard;

    public boolean isHaveCard() {
        return haveCard;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    public void setHaveDevice(boolean haveDevice) {
        this.haveDevice = haveDevice;
    }
}

// Stand-in for the Baidu location SDK: the client's settings. Only the scan span and the address
// flag change what the stand-in client delivers; the other settings are accepted and do nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String coorType) { }

    /** Milliseconds between fixes; 0 (the default) gives one fix per start(). */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    /** Without it, fixes carry no city and no address. */
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setIsNeedLocationDescribe(boolean need) { }

    public void setNeedDeviceDirect(boolean need) { }

    public void setLocationNotify(boolean notify) { }

    public void setIgnoreKillProcess(boolean ignore) { }

    public void setIsNeedLocationPoiList(boolean need) { }

    public void SetIgnoreCacheException(boolean ignore) { }
}

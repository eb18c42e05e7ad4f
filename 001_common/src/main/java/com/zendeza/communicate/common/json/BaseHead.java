/*
 * Plain bean for the head fields a request or response carries (sequence id, command id, protocol
 * version); MapResp reads the first two of them to build its respHead map.
 */
package com.zendeza.communicate.common.json;

/**
 * 消息头
 */
public class BaseHead {
    /** 消息序号 */
    private Integer sequenceId;

    /** 命令ID */
    private String  cmdId;

    /** 协议版本 */
    private String  version;


    /**
     * The field is an Integer rather than an int, so a head whose sequence id was never set holds
     * null, not 0.
     */
    public Integer getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

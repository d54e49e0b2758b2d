// Stand-in for the Alibaba IM SDK's server environment choice; the stand-in has no servers, so it only names it.
package com.alibaba.tcms.env;

public enum YWEnvType {
    TEST
}

// Stand-in for the Alibaba IM SDK's group (tribe) change listener; the stand-in has no groups.
package com.alibaba.mobileim.gingko.presenter.tribe;

public interface IYWTribeChangeListener {
}

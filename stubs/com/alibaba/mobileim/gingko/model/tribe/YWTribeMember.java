// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a tribe member; only named as a type.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribeMember {
}

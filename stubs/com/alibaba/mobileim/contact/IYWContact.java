// Stand-in for the Alibaba OpenIM SDK: a contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
}

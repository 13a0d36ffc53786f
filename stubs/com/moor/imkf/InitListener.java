// Stand-in for the 7moor customer-service SDK (com.moor.imkf): no chat server; init always succeeds.
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}

/*
 * Routes the codes queued by JsonResponseHandler to its hooks: 10 to onParseJsonSuccess with the
 * parsed list, 20 to onRequestSuccess, 30 to onRequestFailure, and 40 to onRequestFailure then
 * onRequestTipFailure. Other codes are ignored.
 */
package cn.evranor.fruitmerchant.network;

import android.os.Handler;
import android.os.Message;

class MessageDispatcher implements Handler.Callback {
    final JsonResponseHandler owner;

    MessageDispatcher(JsonResponseHandler jsonresponsehandler) {
        owner = jsonresponsehandler;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what) {
            case 10:
                owner.onParseJsonSuccess(owner.list);
                break;
            case 20:
                owner.onRequestSuccess();
                break;
            case 30:
                owner.onRequestFailure();
                break;
            case 40:
                owner.onRequestFailure();
                owner.onRequestTipFailure(owner.context, owner.errorCode);
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}

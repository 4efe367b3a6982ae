/*
 * Stand-in for the PIOT manager app (package ru.esp.tspiot, action
 * ru.obnevio.tspiot.action.ACTION_PIOT_MANAGER); not that app's code. It keeps every raw event and
 * shift state it is sent, as lines, and answers each callback: success when the event came with
 * its data, failure otherwise. The app sends nothing else.
 */
package ru.esp.tspiot;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import ru.obnevio.tspiot.driver.api.IPiotManager;
import ru.obnevio.tspiot.driver.api.callback.IBoolCallback;
import ru.obnevio.tspiot.driver.api.callback.IResultCallback;
import ru.obnevio.tspiot.driver.api.model.CashierInfo;
import ru.obnevio.tspiot.driver.api.model.ErrorRequest;
import ru.obnevio.tspiot.driver.api.model.IsmNoticeInfo;
import ru.obnevio.tspiot.driver.api.model.KktInfo;
import ru.obnevio.tspiot.driver.api.model.ReceiptInfo;

public class PiotManagerStandIn extends IPiotManager.Stub {
    public final List<String> events = new ArrayList<>();

    @Override
    public void setRawEvent(IResultCallback result, String json) throws RemoteException {
        events.add("raw " + json);
        if (json != null) {
            result.onSuccess();
        } else {
            result.onFailure(1, "no event");
        }
    }

    @Override
    public void setShiftState(IBoolCallback result, boolean state, KktInfo kkt) throws RemoteException {
        StringBuilder line = new StringBuilder("shift closed=" + state);
        if (kkt != null) {
            // Read the five strings as the other process would get them: from the parcel.
            Parcel p = Parcel.obtain();
            kkt.writeToParcel(p, 0);
            p.setDataPosition(0);
            for (int i = 0; i < 5; i++) {
                line.append(' ').append(p.readString());
            }
            p.recycle();
        }
        events.add(line.toString());
        if (kkt != null) {
            result.onSuccess(true);
        } else {
            result.onFailure(1, "no KktInfo");
        }
    }

    @Override
    public void setImcData(IResultCallback result, String imcData, KktInfo kkt, boolean legacy) {
    }

    @Override
    public void setError(IResultCallback result, ErrorRequest e, KktInfo kkt) {
    }

    @Override
    public void setIsmNotice(IResultCallback result, IsmNoticeInfo info, KktInfo kkt) {
    }

    @Override
    public void setReceiptInfo(IResultCallback result, ReceiptInfo receiptInfo, KktInfo kkt) {
    }

    @Override
    public void setKktInfo(IResultCallback result, KktInfo kkt) {
    }

    @Override
    public void setCashier(IResultCallback result, CashierInfo kktCashierInfo, KktInfo kkt) {
    }
}

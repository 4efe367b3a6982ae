// Stand-in for the PAX DAL communication manager interface; not the vendor's code.
package com.pax.dal;

import com.pax.dal.entity.UartParam;

public interface ICommManager {
    IComm createUartComm(UartParam param);
}

// Stand-in for the PAX DAL UART ports; not the vendor's code.
package com.pax.dal.entity;

public enum EUartPort {
    MODEM
}

// Stand-in for the PAX DAL interface; not the vendor's code.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();

    ICommManager getCommManager();
}

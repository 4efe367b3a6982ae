// Stand-in for the PAX DAL communication channel interface; not the vendor's code.
package com.pax.dal;

import com.pax.dal.exceptions.CommException;

public interface IComm {
    void connect() throws CommException;

    void reset();

    void disconnect() throws CommException;

    byte[] recv(int len) throws CommException;

    void send(byte[] data) throws CommException;
}

package ru.galtelio.droidcashcore;

import android.content.Intent;

public class LogSender {

    private static MainApplication ma = null;

    /**
     * Отправка сообщения в ui для отображения в активити.
     * @param _msg - сообщение
     */
    static public void sendMessage( String _msg ) {

        // Looked up lazily because the application instance is only assigned inside
        // MainApplication.onCreate.
        if( ma == null ) {
            ma = MainApplication.getMainApplication();
        }
        Intent _intent = new Intent( MainApplication.LOG_MESSAGE_ACTION );
        // Receivers filter on LOG_MESSAGE_ACTION and read the text from the "msg" extra.
        _intent.putExtra( "msg", _msg );
        ma.sendBroadcast( _intent );

    }

}

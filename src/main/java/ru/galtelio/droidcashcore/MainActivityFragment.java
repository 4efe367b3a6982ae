/*
 * Builds the main screen: a log text view fed by broadcasts, an auto-scrolling container and a row
 * of debug buttons that starts hidden. onCreateView inflates the layout and registers mLogReceiver
 * for the log action that LogSender broadcasts. It also starts the 200 ms scroll loop and starts
 * the core service if the activity manager does not list it as running. The receiver appends each
 * message to tvLog, and m_ScrollRunnable scrolls svLog to the bottom while the checkbox keeps
 * m_scrollActive true. onDestroy unregisters the receiver that onCreateView registered.
 */
package ru.galtelio.droidcashcore;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;

import ru.galtelio.droidcashcore.hal.PrinterWrapper;

public class MainActivityFragment extends Fragment {

    TextView tvLog = null;
    ScrollView svLog = null;
    CheckBox cbAutoScroll = null;
    /**
     * Starts true, so the log follows new text before the checkbox is touched; only the checkbox
     * listener changes it.
     */
    boolean m_scrollActive = true;

    LocalBroadcastManager lbm = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView; both go through the activity, so
        // the receiver is removed from the same context it was added to.
        getActivity().unregisterReceiver( mLogReceiver );
    }

    /**
     * Приём широковещательных сообщений для записи в tvLog.
     */
    private final BroadcastReceiver mLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context _context, Intent _intent ) {

            final String action = _intent.getAction();
            // The filter already limits delivery to this action; the check keeps any other intent
            // from touching the view.
            if( action.equals( MainApplication.LOG_MESSAGE_ACTION ) ) {

                String _msg = _intent.getStringExtra( "msg" );
                if (_msg != null) {
                    // Once the view holds its maximum number of lines, the whole log is cleared
                    // before appending, so it never grows past that limit and the new message
                    // starts a fresh log.
                    if( tvLog.getLineCount() >= tvLog.getMaxLines() ) {
                        tvLog.setText( "" );
                    }
                    tvLog.append( _msg );
                }

            }

        }
    };

    /**
     * Scans every running service the activity manager reports (Integer.MAX_VALUE lifts the count
     * limit) and matches by fully qualified class name; returns false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        //
        // Создаём view
        //
        View view = inflater.inflate( R.layout.fragment_main, container, false );

        //
        // Забираем из view нужные объекты
        //
        tvLog = view.findViewById( R.id.tvLog );
        // Lets the text view scroll its own content, in addition to sitting inside the ScrollView.
        tvLog.setMovementMethod( new ScrollingMovementMethod() );
        svLog = view.findViewById( R.id.svLog );
        cbAutoScroll = view.findViewById( R.id.cbAutoScroll );

        //
        // Обработчик чекбокса прокрутки экрана
        //
        cbAutoScroll.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                // Read by m_ScrollRunnable on its next tick, at most about 200 ms later.
                m_scrollActive = isChecked;
            }
        });

        //
        // Запускаем таймер прокрутки экрана логов.
        //
        svLog.postDelayed( m_ScrollRunnable, 200);

        //
        // Отладка
        //
        EditText editText = view.findViewById( R.id.editText );

        Button btnRun = view.findViewById(R.id.btnRun);
        btnRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Run and Stop both address the service by an explicit component name built from
                // the package name string, not by a class reference.
                Intent serviceIntent = new Intent();
                serviceIntent.setComponent(new ComponentName(MainApplication.PACKAGE_NAME,
                        MainApplication.PACKAGE_NAME + ".CashcoreService"));
                getActivity().startService( serviceIntent );
            }
        });
        Button btnStop = view.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent serviceIntent = new Intent();
                serviceIntent.setComponent(new ComponentName(MainApplication.PACKAGE_NAME,
                        MainApplication.PACKAGE_NAME + ".CashcoreService"));
                getActivity().stopService( serviceIntent );
            }
        });


        Button btnDebug = view.findViewById(R.id.btnDebug);
        btnDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the printer, queues four copies of a 4800-byte buffer whose first half is
                // filled with 0xAA and second half with 0x55, and calls start only after all four
                // are queued.
                PrinterWrapper.open();

                byte[] bitmap_data = new byte[4800];
                Arrays.fill( bitmap_data, 0, 2400, (byte)0xAA );
                Arrays.fill( bitmap_data, 2400, 4800, (byte)0x55 );

                PrinterWrapper.print( bitmap_data );
                PrinterWrapper.print( bitmap_data );
                PrinterWrapper.print( bitmap_data );
                PrinterWrapper.print( bitmap_data );
                PrinterWrapper.start();

            }
        });


        //
        // По умолчанию кнопки отладки не видим
        //
        final LinearLayout mainFragmentButtonsLayout = view.findViewById(R.id.mainFragmentButtonsLayout);
        // Run, Stop and Debug are wired up above but stay hidden; making this layout visible
        // exposes them.
        mainFragmentButtonsLayout.setVisibility(View.GONE);

        //
        // Подписываемся на сообщения для самого себя
        //
        IntentFilter filter = new IntentFilter( MainApplication.LOG_MESSAGE_ACTION );
        // Registered on each onCreateView call and removed in onDestroy.
        getActivity().registerReceiver( mLogReceiver, filter );

        //
        // Проверить и запустить сервис если выключен
        //
        if( !isMyServiceRunning(CashcoreService.class) ) {
            // The status line replaces any existing log text and ends with a newline, so later
            // messages start on their own line.
            tvLog.setText( getString(R.string.service_not_running) + "\n" );
            Intent serviceIntent = new Intent();
            serviceIntent.setComponent(new ComponentName(MainApplication.PACKAGE_NAME,
                    MainApplication.PACKAGE_NAME + ".CashcoreService"));

            // start services in O
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, startForegroundService is used; older versions use
                // startService.
                getActivity().startForegroundService( serviceIntent );
            } else {
                getActivity().startService( serviceIntent );
            }

        } else {
            tvLog.setText( getString(R.string.service_running) + "\n" );
        }

        return view;
    }

    /**
     * Регулярно прокручиваем лог вниз для лёгкого чтения.
     */
    final Runnable m_ScrollRunnable = new Runnable() {
        @Override
        public void run() {

            // The tick always runs; only the scroll is skipped while the checkbox is off.
            if( m_scrollActive ) {
                svLog.fullScroll( ScrollView.FOCUS_DOWN );
            }
            // Reposts itself every 200 ms with no stop condition, so the loop lasts as long as the
            // view's message queue does.
            svLog.postDelayed( m_ScrollRunnable, 200);
        }
    };

}

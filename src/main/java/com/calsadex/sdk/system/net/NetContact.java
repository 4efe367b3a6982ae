/*
 * Integer constants for a network layer, with no methods or state: result codes for open, close,
 * connect, disconnect, send and receive in blocks of ten from 2010 to 2063, and nested groups of
 * ids for connection types, options, events and APN authentication types. Values in different
 * groups overlap, such as 0x05 in both NetConnectType and NetEvent, so a number only has meaning
 * together with its group.
 */
package com.calsadex.sdk.system.net;

public class NetContact {
	//------------open------------
	public static final int NET_OPEN 					= 2010;
	/**
	 * Each operation takes its own block of ten, so the tens digit names it: for 2032, 2032 / 10 %
	 * 10 = 3, the connect block (2030s). A new code for an operation takes the next unused number
	 * inside that operation's block.
	 */
	public static final int NET_OPEN_NO_SUPPORT 		= 2011;
	
	//------------close-----------
	public static final int NET_CLOSE 					= 2020;
	public static final int NET_CLOSE_NO_SUPPORT 		= 2021;
	
	//------------connect----------
	public static final int NET_CONNECT_UNKNOWN 		= 2030;
	public static final int NET_CONNECT_SOCKET_UNKNOWN_HOST = 2031;
	public static final int NET_CONNECT_SOCKET_IO		= 2032;
	
	//------------disconnect--------
	public static final int NET_DISCONNECT_UNKNOWN 		= 2040;
	public static final int NET_DISCONNECT_SOCKET_IO 	= 2041;
	
	//------------send-------------
	public static final int NET_SEND_UNKNOWN 			= 2050;
	public static final int NET_SEND_SOCKET_IO 			= 2051;
	public static final int NET_SEND_SOCKET_NULL 		= 2052;
	
	//------------recv------
	public static final int NET_RECV_UNKNOWN 			= 2060;
	public static final int NET_RECV_SOCKET_IO 			= 2061;
	public static final int NET_RECV_SOCKET_INTERRUPT 	= 2062;
	public static final int NET_RECV_SOCKET_NULL 		= 2063;
	
	//--------------net type-----
	public static class NetConnectType{
		/**
		 * The types run 0x00 to 0x07 without gaps, and NET_MAX (0x08) lies one past the last, so 0
		 * <= t < NET_MAX admits exactly the eight listed values.
		 */
		public static final int NET_UNKNOW 				= 0x00;
		public static final int NET_SYNC_MODEM 			= 0x01;
		public static final int NET_ASYN_MODEM 			= 0x02;
		public static final int NET_PLMN_MASTER 		= 0x03;
		public static final int NET_PLMN_SLAVE 			= 0x04;
		public static final int NET_SOCKET 				= 0x05;
		public static final int NET_FSK 				= 0x06;
		public static final int NET_SSL 				= 0x07;		
		public static final int NET_MAX 				= 0x08;
	}
	
	//------------net opt----------
	public static class NetOpt{
		public static final int NET_OPT_NOPT_TST 			= 0;
		public static final int NET_OPT_NOPT_APN 			= 1;
		/**
		 * Declaration order is not numeric order: 26 sits here, 99 and 32 come last, and 16-20,
		 * 27-30 and 33-98 are unused, so a new option needs a value checked against the whole
		 * list.
		 */
		public static final int NET_OPT_NOPT_AREA_INFO 		= 26;
		public static final int NET_OPT_NOPT_USERNAME 		= 2;
		public static final int NET_OPT_NOPT_PASSWORD 		= 3;
		public static final int NET_OPT_NOPT_REGISTER 		= 4;
		public static final int NET_OPT_NOPT_UART_BAUD 		= 5;
		public static final int NET_OPT_NOPT_RESET 			= 6;
		public static final int NET_OPT_NOPT_INFO 			= 7;
		public static final int NET_OPT_NOPT_PWRSWITCH 		= 8;
		public static final int NET_OPT_NOPT_ISCONNECT 		= 9;
		public static final int NET_OPT_NOPT_SETLINKAT 		= 10;
		public static final int NET_OPT_NOPT_ESN 			= 11;
		public static final int NET_OPT_NOPT_IMEI 			= 12;
		public static final int NET_OPT_NOPT_IMSI 			= 13;
		public static final int NET_OPT_NOPT_CCID 			= 14;
		public static final int NET_OPT_NOPT_OPNAME 		= 15;
		public static final int NET_OPT_NOPT_READY 			= 21;
		public static final int NET_OPT_NOPT_SIGNL 			= 22;
		public static final int NET_OPT_NOPT_UART_BRIDGE 	= 23;
		public static final int NET_OPT_NOPT_IS_ACTIVE 		= 24;
		public static final int NET_OPT_NOPT_SIM_STATE		= 25;
		public static final int NET_OPT_NOPT_CMD 			= 31;
		public static final int NET_OPT_NET_IP 				= 99;
		public static final int NET_OPT_NOPT_AUTH_TYPE 		= 32;
	}
	
	//-----------event---------
	public static class NetEvent{
		/**
		 * Events run 0x00 to 0x0c with no gaps, thirteen values in all.
		 */
		public static final int NET_ERR 			= 0x00;
		public static final int NET_AT 				= 0x01; 
		public static final int NET_STATE 			= 0x02; 	 
		public static final int NET_ACTIVE			= 0x03; 			
		public static final int NET_DEACTIVE 		= 0x04; 	
		public static final int NET_CONNECT 		= 0x05; 		/**< 连接 */                         
		public static final int NET_DISCONNECT		= 0x06;         /**< 断开连接 */                     
		public static final int NET_SEND 			= 0x07;         /**< 发送token事件 */                
		public static final int NET_RECV 			= 0x08;        	/**< 接收数据完成 */  	
		public static final int NET_EXIT 			= 0x09;
		public static final int NET_REGISTER 		= 0x0a;
		public static final int NET_RESET 			= 0x0b;
		public static final int NET_WAITCONNECT 	= 0x0c;       	/**< 等待连接*/ 
	}
	
	public static class APN_AUTH_TYPE{
		public static final int APN_AUTH_TYPE_NO = 0;
		public static final int APN_AUTH_TYPE_PAP = 1;
		public static final int APN_AUTH_TYPE_CHAP = 2;
		/**
		 * The combined value 3 equals PAP (1) OR CHAP (2) bitwise.
		 */
		public static final int APN_AUTH_TYPE_PAP_CHAP = 3;
	}
}

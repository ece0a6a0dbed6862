/*
 * Static stopwatch keyed by name, with every caller sharing one map. recordTime and getTime store
 * the milliseconds since lastStart, which is set once when the class loads. stopTime stores that
 * elapsed time minus the key's earlier value.
 */
package com.privaria.easyGame.http;

import java.util.HashMap;

public class DebugTimer{
			private static HashMap<String,Long> times = new HashMap<String, Long>();
			private static long lastStart = System.currentTimeMillis();
			private static long startTime = 0;
			
			
			//返回自lastStart以来过去的时间
			public static long recordTime(String key){
				long cur = System.currentTimeMillis();		
				long seq = cur-lastStart;
				times.put(key, seq);
				return seq;
			}
			public static long recordTimeMode(String key,int mode){
				long cur = System.currentTimeMillis();
				long res = -1;
				switch(mode){
				case 0:
					res = recordTime(key);
					break;
				case 1:
					// With 500 ms since lastStart and a stored 200, this gives 300; with no stored
					// key, lastStart itself is subtracted.
					res = (cur-lastStart) - getTimeOrDefault(key,lastStart);
					times.put(key, res);
					break;
				// Other modes store nothing and return -1.
				default:
				}
				return  res;
			}
			public static long getTime(String key){
				return recordTimeMode(key,0);
			}
			public static long stopTime(String key){
				return recordTimeMode(key,1);
			}
			public static long getTimeOrDefault(String key,long def){
				return (times.containsKey(key) ? times.get(key) : def);
			}
			
			public static String dump(){
				return "Debuger [time =" + times.toString() + "]";
			}
			@Override
			public String toString(){
				return dump();
			}
		}

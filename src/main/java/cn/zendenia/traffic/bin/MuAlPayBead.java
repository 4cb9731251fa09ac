/*
 * Empty class with no fields or methods.
 */
package cn.zendenia.traffic.bin;

public class MuAlPayBead {
}

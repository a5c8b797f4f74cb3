package com.ralnoro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 Provides utility methods for containers. These methods provide mechanisms
 for doing a 'fast' copy of the container content to a new container of
 the same type or inferred type.

 */
public class CloneSupport {

  /**
  Makes a new List of the same type and copies the contents from the given
  List.

  @param list A list to be copied
  @return a new list of the same type with the contents of the given list
  */
  public static List copyList(List list) {
    // Null in, null out.
    if (list == null) {
      return null;
    }
    // These clones are shallow: the copy holds the same element objects. A subclass keeps its own
    // runtime type through its clone.
    if (list instanceof ArrayList) {
      return (List)((ArrayList)list).clone(); }
    if (list instanceof Vector) {
      return (List)((Vector)list).clone(); }
    if (list instanceof LinkedList) {
      return (List)((LinkedList)list).clone(); }
    // Any other List type comes back as an ArrayList in the same order.
    return new ArrayList(list);
  }

  /**
  Makes a new Map of the same type and copies the contents from the given Map.

  @param map A map to be copied
  @return a new map of the same type with the contents of the given map
  */
  public static Map copyMap(Map map) {
    if (map == null) {
      return null;
    }
    if (map instanceof HashMap) {
      return (Map)((HashMap)map).clone(); }
    if (map instanceof Hashtable) {
      return (Map)((Hashtable)map).clone(); }
    if (map instanceof TreeMap) {
      return (Map)((TreeMap)map).clone(); }
    if (map instanceof IdentityHashMap) {
      return (Map)((IdentityHashMap)map).clone(); }
    if (map instanceof LinkedHashMap) {
      return (Map)((LinkedHashMap)map).clone(); }
    // Any other Map type becomes a LinkedHashMap, keeping the source's iteration order.
    return new LinkedHashMap(map);
  }
}

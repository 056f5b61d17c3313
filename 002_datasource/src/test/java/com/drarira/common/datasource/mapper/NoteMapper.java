/*
 * Inserts a note's content, returning the row count, and lists all stored contents.
 */
package com.drarira.common.datasource.mapper;

import java.util.List;

public interface NoteMapper {

    int insert(String content);

    List<String> findAll();
}

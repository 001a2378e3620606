/*
 * Holds a list of users, taken by reference or built from one user.
 */
package com.kuaishou.athena.model.wrapper;

import com.kuaishou.athena.model.User;

import java.util.ArrayList;
import java.util.List;

public final class UserListWrapper {
  public List<User> users;

  public UserListWrapper(List<User> users) {
    this.users = users;
  }

  public UserListWrapper(User user) {
    // Builds a one-element list with capacity 1; a null user gives a list containing null.
    this.users = new ArrayList<>(1);
    users.add(user);
  }
}

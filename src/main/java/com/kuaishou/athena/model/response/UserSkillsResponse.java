package com.kuaishou.athena.model.response;

/**
 * The answer to the social skills request; the app reads none of its fields.
 */
public class UserSkillsResponse {
}

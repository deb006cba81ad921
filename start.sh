#!/bin/bash
# Starts the app in its host (Robolectric) against the API server stand-in: bash start.sh [link]
# e.g. bash start.sh 'kdtv://video/detail?id=v1001'
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false \
  -Drobolectric.log=false -Dlink="${1:-}"
